#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:copy-dependencies has copied every AAR into
# target/aar-files/main (compile+runtime scope) and target/aar-files/test (test scope).
#   1. Each AAR is unzipped into target/aars/{main,test}/<name>/.
#   2. aapt (v1) links src/main/res + every main AAR's res/ into target/resources.ap_
#      and writes R.java (final ids) for the app package, the other own packages whose
#      R the code uses (pack.common.cy, npwidget.nopointer) and every AAR's package
#      into target/generated-sources/r.
#   3. Each AAR's classes.jar (+ libs/*.jar) is extracted into target/classes
#      (main AARs) or target/test-classes (test AARs), which Maven already puts
#      on the compile / test class paths.
# usage: android-res.sh <basedir> <builddir>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unzip_to() { # unzip_to <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$OUT/aars"
for kind in main test; do
  for f in "$OUT/aar-files/$kind"/*.aar; do
    [ -f "$f" ] || continue
    unzip_to "$f" "$OUT/aars/$kind/$(basename "$f" .aar)"
  done
done
# copy-dependencies never removes AARs of an older dependency set: consume the copies
rm -rf "$OUT/aar-files"

# aapt v1 does not know aapt2's <id name="x"/> shorthand: rewrite it as <item type="id" .../>
find "$OUT/aars/main" -path '*/res/values*' -name '*.xml' -print0 |
  xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

res_args=(-S "$BASE/src/main/res")
pkgs=(pack.common.cy npwidget.nopointer)
for aar in "$OUT"/aars/main/*/; do
  aar=${aar%/}
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [[ " ${pkgs[*]} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r" "$OUT/classes" "$OUT/test-classes"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

for kind in main test; do
  dest="$OUT/classes"; [ $kind = test ] && dest="$OUT/test-classes"
  for jar in "$OUT/aars/$kind"/*/classes.jar "$OUT/aars/$kind"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip_to "$jar" "$dest"
  done
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"
