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
