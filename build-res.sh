#!/bin/bash
# Run by the build (generate-sources): puts the AARs' classes on the class path (target/classes), links the app's
# res/ with the AARs' res/ by Debian's aapt into R and a resource APK, and points Robolectric at that APK.
set -e
T=$1; B=$(dirname "$T")
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=(-S "$B/src/main/res"); pkgs=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; [ "$a" -nt "$d" ] && rm -rf "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  # androidx.cardview.R is the app's own source: aapt must not write it again
  [ -n "$p" ] && [ "$p" != androidx.cardview ] && [ -d "$d/res" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.valritia.videoplaye
P
