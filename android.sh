#!/usr/bin/env bash
# Android steps of the Maven build (no Gradle, no Android SDK here):
#   android.sh main <target>  unzip the AARs copied to <target>/aars, put their classes on the class path,
#                             compile and link every library's res/ and the app's res/ with Debian's aapt2,
#                             generate R.java for the app and every library package, write the resource APK
#                             and Robolectric's test_config.properties.
#   android.sh test <target>  put the androidx.test AARs' classes on the test class path.
set -euo pipefail
mode=$1
T=$2
B=$(cd "$(dirname "$0")" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar dir> <unzip dir> <classes dir>
  local aar name
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -d "$2/$name" ]; then
      mkdir -p "$2/$name"
      unzip -qo "$aar" -d "$2/$name"
      if [ -f "$2/$name/classes.jar" ]; then unzip -qo "$2/$name/classes.jar" -d "$3"; fi
      for jar in "$2/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
      done
    fi
  done
}

if [ "$mode" = test ]; then
  mkdir -p "$T/test-classes"
  unpack "$T/test-aars" "$T/test-aars-unzipped" "$T/test-classes"
  exit 0
fi

mkdir -p "$T/classes" "$T/res-compiled" "$T/generated-sources/r"
unpack "$T/aars" "$T/aars-unzipped" "$T/classes"

C=$T/res-compiled
# Link-time overlay: framework resources newer than API 29, with their real ids (see framework-overlay/).
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$C/fw-manifest.xml"
aapt2 compile --dir "$B/framework-overlay" -o "$C/fw-overlay.zip"
aapt2 link -o "$T/fw-overlay.apk" --manifest "$C/fw-manifest.xml" "$C/fw-overlay.zip"

libs=()
packages=()
for dir in "$T"/aars-unzipped/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$C/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$C/$name.zip"
    libs+=(-R "$C/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

rm -f "$C/app.zip"
aapt2 compile --dir "$B/src/main/res" -o "$C/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt2 link -o "$T/app-res.apk" -I "$FW" -I "$T/fw-overlay.apk" --manifest "$B/src/main/AndroidManifest.xml" \
  --auto-add-overlay --java "$T/generated-sources/r" --extra-packages "$extra" "${libs[@]}" -R "$C/app.zip"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app-res.apk
android_custom_package=com.fenletec.bridge
EOF
