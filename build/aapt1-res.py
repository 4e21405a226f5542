#!/usr/bin/env python3
"""Rewrite AAR res folders (made for aapt2) so that Debian's aapt (aapt1, API 29 framework) links them.
usage: aapt1-res.py <framework-res.apk> <res dir>...   (edits the res dirs in place)
 - <id name=x/> -> <item type="id" name=x/>
 - <macro name=m>v</macro>: every @macro/m is replaced by v, the macro goes
 - every @id/x is declared in values/aapt1-ids.xml (aapt1 reads files in its own order)
 - android: attributes newer than the framework (API 29) are dropped from declare-styleables, styles
   and XML files; a format on an android: attr in a declare-styleable is dropped
 - an attr repeated in one declare-styleable is kept once
"""
import os, re, subprocess, sys

fw, roots = sys.argv[1], sys.argv[2:]
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
known = set(re.findall(r'spec resource 0x01[0-9a-f]+ android:attr/(\w+)', dump))

import shutil
for root in roots:
    for d in os.listdir(root):
        v = re.search(r'-v(\d+)$', d)
        if v and int(v.group(1)) > 29:
            shutil.rmtree(os.path.join(root, d))  # resources for newer platforms than the framework aapt links
files = []
for root in roots:
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if f.endswith('.xml'):
                files.append(os.path.join(dp, f))

macros = {}
for p in files:
    if os.path.basename(os.path.dirname(p)).startswith('values'):
        s = open(p, encoding='utf-8').read()
        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', s, re.S):
            macros[m.group(1)] = m.group(2).strip()


def macro(v, depth=0):
    m = re.fullmatch(r'@macro/(\w+)', v)
    return macro(macros.get(m.group(1), v), depth + 1) if m and depth < 10 else v


def drop_new_android_attrs(s):
    # attributes in XML files: android:foo="..."
    s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known or m.group(1) in ('id',) else '', s)
    return s


for root in roots:
    made, used = set(), set()
    rfiles = [p for p in files if p.startswith(root.rstrip('/') + '/')]
    for p in rfiles:
        s = open(p, encoding='utf-8').read()
        o = s
        d = os.path.basename(os.path.dirname(p))
        s = re.sub(r'@macro/(\w+)', lambda m: macro(m.group(0)), s)
        if d.startswith('values'):
            s = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', s)
            s = re.sub(r'<id\s+name=("[^"]*")\s*>\s*</id>', r'<item type="id" name=\1/>', s)
            s = re.sub(r'\s*<macro\b[^>]*>.*?</macro>', '', s, flags=re.S)
            s = re.sub(r'\s*<macro\b[^>]*/>', '', s)
            s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)

            def styleable(m):
                seen = set()

                def one(a):
                    name = a.group(1)
                    if name.startswith('android:'):
                        if name[8:] not in known or name in seen:
                            return ''
                        seen.add(name)
                        return f'<attr name="{name}"/>'
                    if name in seen:
                        return ''
                    seen.add(name)
                    return a.group(0)
                body = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="([^"]+)"(?:\s+format="[^"]*")?\s*/>', one, m.group(0))
                return body
            s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, s, flags=re.S)
            s = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*>.*?</item>',
                       lambda m: m.group(0) if m.group(1) in known else '', s, flags=re.S)
            s = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*/>',
                       lambda m: m.group(0) if m.group(1) in known else '', s)
            made |= set(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', s))
        else:
            s = drop_new_android_attrs(s)
            made |= set(re.findall(r'@\+id/(\w+)', s))
        used |= set(re.findall(r'"@id/(\w+)"', s))
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)
    missing = sorted(used)  # aapt1 reads files in its own order, so even ids made later in a file are declared
    if missing:
        os.makedirs(os.path.join(root, 'values'), exist_ok=True)
        with open(os.path.join(root, 'values', 'aapt1-ids.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            f.write(''.join(f'    <item type="id" name="{i}"/>\n' for i in missing))
            f.write('</resources>\n')
