#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AARs Maven copied to target/aars, merges
# their classes into target/aar-classes for the class paths, and makes every R class and the resource
# package (target/app.ap_) with one aapt call. Robolectric finds that package through test_config.
set -e
cd "$(dirname "$0")/../.."
T=$PWD/target
rm -rf "$T/aar" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"
res=(); pkgs=()
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes" -x 'META-INF/*' > /dev/null; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.cisco.dashboard com.cisco.dashboard.view)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$T/test-config/com/android/tools/test_config.properties"
