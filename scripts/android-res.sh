#!/usr/bin/env bash
# Joins the AARs to the build: their classes go on the class path, their res/ is linked with the app's by
# Debian's aapt, which writes R (constants) for the app and each library. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-libs" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
    n=$(basename "$a" .aar) d="$t/aar/$n"
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    # Test-only AARs (Robolectric's androidx.test) stay off the app's classes.
    case "$n" in
        androidx.*) for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && cp "$j" "$t/test-libs/$n-$(basename "$j")"; done; continue;;
    esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$extra"
# Robolectric finds the linked resources and the manifest through this file.
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renlavio.extrasound
PROPS
