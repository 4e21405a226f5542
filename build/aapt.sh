#!/usr/bin/env bash
# Makes R (app package, plus each library package listed in build/aar-res.txt) with Debian's aapt,
# and the resources file and test_config.properties that Robolectric reads.
set -euo pipefail
base=$1; target=$2; framework=$3
r=$target/generated-sources/r; cfg=$target/aapt/com/android/tools
mkdir -p "$r" "$cfg"
res=(-S "$base/src/main/res"); extra=()
if [ -f "$base/build/aar-res.txt" ]; then
  while read -r name pkg; do
    [ -z "$name" ] || [[ $name == \#* ]] && continue
    if [ -d "$target/aar/res/$name" ]; then
      # a copy that Debian's aapt (aapt1, API 29) can read: see build/aapt1-res.py
      fixed=$target/aar/res-aapt1/$name
      if [ ! -d "$fixed" ] || [ "$target/aar/res/$name" -nt "$fixed" ]; then
        rm -rf "$fixed"; mkdir -p "$(dirname "$fixed")"; cp -r "$target/aar/res/$name" "$fixed"
        python3 "$base/build/aapt1-res.py" "$framework" "$fixed"
      fi
      res+=(-S "$fixed")
    fi
    extra+=("$pkg")
  done < "$base/build/aar-res.txt"
fi
args=(package -f -m --auto-add-overlay -J "$r" -M "$base/src/main/AndroidManifest.xml" "${res[@]}"
      -I "$framework" -F "$target/aapt/resources.ap_")
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt "${args[@]}"
# The one android: attribute of the linked libraries newer than aapt1's framework (API 29) is
# ColorStateListItem's android:lStar (API 31, 0x01010647); aapt1-res.py drops it, so androidx.core's
# ColorStateListInflaterCompat would miss R.styleable.ColorStateListItem_android_lStar. It goes back
# into each R's ColorStateListItem (attrs in id order); Robolectric's framework (API 35) has it.
python3 - $(grep -rl 'int\[\] ColorStateListItem = ' "$r" || true) <<'PY'
import re, sys
for p in sys.argv[1:]:
    s = open(p).read()
    m = re.search(r'(int\[\] ColorStateListItem = \{)([^}]*)(\})', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    at = sum(1 for i in ids if i < 0x01010647)
    ids.insert(at, 0x01010647)
    s = s[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        ' + s[m.end(2):]
    s = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);', lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= at)) + ';', s)
    s = s.replace('public static final int[] ColorStateListItem = {',
                  'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {' % at, 1)
    open(p, 'w').write(s)
PY
pkg=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
# aapt1 knows no res/navigation: navigation graphs stand in res/xml (NavInflater reads any xml resource),
# and R.navigation names each of them (root element <navigation>) with its id.
graphs=$(grep -l '^<navigation' "$base"/src/main/res/xml/*.xml 2>/dev/null || true)
if [ -n "$graphs" ]; then
  fields=$(for f in $graphs; do n=$(basename "$f" .xml); echo "        public static final int $n = xml.$n;"; done)
  python3 - "$r/${pkg//.//}/R.java" "$fields" <<'PY'
import sys
p, fields = sys.argv[1], sys.argv[2]
s = open(p).read()
i = s.rindex('}')
open(p, 'w').write(s[:i] + '    public static final class navigation {\n' + fields + '\n    }\n' + s[i:])
PY
fi
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=$pkg
PROPS
