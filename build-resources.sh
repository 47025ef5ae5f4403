#!/bin/sh
# Runs before compiling (pom.xml): puts the classes of every AAR in target/aars on the class path, makes
# R for the app and for each AAR that has resources with Debian's aapt, and writes the resource APK
# and the config that Robolectric reads.
set -e
cd "$(dirname "$0")"
out=$PWD/target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=""
packages=""
for file in "$out"/aars/*.aar; do
    aar=${file%.aar}
    mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    (cd "$out/classes" && jar xf "$aar/classes.jar")
    if [ -d "$aar/res" ]; then
        res="$res -S $aar/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.telrania.currencyframes
PROPERTIES
