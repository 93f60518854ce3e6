#!/bin/bash
# Prepares Android pieces Maven cannot: AAR classes on the class path, library + app resources
# compiled with Debian's aapt (v1) into R classes and a resource APK, and Robolectric's test config.
# usage: android-prepare.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE=$1; B=$2; APP_PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
# 0. main sources minus the files listed in build/excluded/*.txt (first-commit files not yet in the build, one list
#    per area), plus the stand-ins in stubs/java -> target/src-main (the pom's sourceDirectory, for kotlinc and javac)
rm -rf "$B/src-main"; mkdir -p "$B/src-main"
EXCL=(); for f in "$BASE"/build/excluded/*.txt; do EXCL+=(--exclude-from="$f"); done
tar -C "$BASE/src/main/java" -cf - "${EXCL[@]}" . | tar -C "$B/src-main" -xf -
if [ -d "$BASE/stubs/java" ]; then tar -C "$BASE/stubs/java" -cf - . | tar -C "$B/src-main" -xf -; fi
STAMP=$B/android-prepare.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/assets" "$B/aar-files" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-prepare: up to date"; exit 0; fi
rm -rf "$B/aars" "$B/aar-res" "$B/generated-sources/r"
mkdir -p "$B/aars" "$B/aar-res" "$B/generated-sources/r" "$B/classes" "$B/test-classes/com/android/tools"
# 1. unpack every AAR; classes.jar (+ libs/*.jar) of main AARs go to target/classes, test-only ones to target/test-classes
for f in "$B"/aar-files/test/*.aar; do
  n=$(basename "$f" .aar); d=$B/aars/$n; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$B/aar-files/main/$n.aar" ]; then out=$B/classes; else out=$B/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  # 2. copy library res and rewrite the three constructs aapt v1 rejects
  if [ -d "$d/res" ]; then cp -r "$d/res" "$B/aar-res/$n"; fi
done
find "$B/aar-res" -path '*/values*/*.xml' -exec sed -E -i \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
find "$B/aar-res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
# 3. one R class per library package (every AAR with a non-empty R.txt), all with the app's ids
PKGS=$(for d in "$B"/aars/*/; do if [ -s "$d/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1; fi; done | sort -u | paste -sd: -)
RES=(-S "$BASE/src/main/res"); for d in "$B"/aar-res/*; do RES+=(-S "$d"); done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  --custom-package "$APP_PKG" --extra-packages "$PKGS" -J "$B/generated-sources/r" -F "$B/resources.ap_"
javac -nowarn -encoding UTF-8 --release 8 -d "$B/classes" $(find "$B/generated-sources/r" -name R.java)
# 4. Robolectric: binary resources from our .ap_ (keys read by org.robolectric.internal.DefaultManifestFactory)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PKG
PROPS
touch "$STAMP"; echo "android-prepare: $(echo "$PKGS" | tr : '\n' | wc -l) library R packages"
