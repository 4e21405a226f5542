#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/files: every classes.jar (and libs/*.jar)
# merged into $1/aar-classes.jar for the class paths, each res/ folder into $1/res/<artifact>, each
# manifest's package into $1/packages.txt (aapt makes an R for each of them).
set -euo pipefail
out=$1
stamp=$out/aar-classes.jar
[ -f "$stamp" ] && [ -z "$(find "$out/files" -name '*.aar' -newer "$stamp")" ] && exit 0
rm -rf "$out/classes" "$out/res" "$out/tmp"; mkdir -p "$out/classes" "$out/res" "$out/tmp"
: > "$out/packages.txt"
for aar in "$out"/files/*.aar; do
  name=$(basename "$aar" .aar)
  t=$out/tmp/$name; mkdir -p "$t"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$t" 2>/dev/null || true
  for j in "$t"/classes.jar "$t"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -x "META-INF/*" -d "$out/classes" || true; }
    # Kotlin finds the top-level functions of a library (viewModelScope, by viewModels, ...) only
    # through its META-INF/*.kotlin_module file, so these are kept.
    [ -f "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$out/classes" 2>/dev/null || true; }
  done
  [ -d "$t/res" ] && [ -n "$(ls -A "$t/res")" ] && mv "$t/res" "$out/res/$name"
  if [ -f "$t/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$t/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && echo "$name $pkg" >> "$out/packages.txt"
  fi
done
rm -rf "$out/tmp"
(cd "$out/classes" && jar cf "$stamp" .)
