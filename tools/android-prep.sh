#!/bin/bash
# Prepares the Android parts Maven can't: unpacks the AARs that Maven copied
# (their classes go on the class path, their res into the link), links all
# resources with aapt into R classes and a resource package, and points
# Robolectric at them.  Usage: android-prep.sh <project dir> <build dir>
set -euo pipefail
P=$1; B=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aars" "$B/aars-test" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
for aar in "$B"/aar-main/*.aar; do
  d="$B/aars/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
done
for aar in "$B"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d="$B/aars-test/$(basename "$aar" .aar)"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d "$B/test-classes"
done
S=(-S "$P/src/main/res"); PKGS=com.evdevex.charts
for d in "$B"/aars/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M "$P/src/main/AndroidManifest.xml" \
  "${S[@]}" -A "$P/src/main/assets" --extra-packages "$PKGS" -I "$FRAMEWORK" -F "$B/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$B/app.ap_" "$P/src/main/AndroidManifest.xml" \
  > "$B/test-classes/com/android/tools/test_config.properties"
