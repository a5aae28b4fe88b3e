#!/usr/bin/env bash
# Run by Maven (generate-sources) with the build folder as its argument. Unpacks the AARs that
# the dependency plugin copied to target/aars: their classes go to target/classes (test-scope ones
# to target/test-classes), and their res/ with the app's own go through aapt, which writes R for
# the app and each library package and the resource package holding the assets. Last it tells
# Robolectric where that package is.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
target=$1
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
resources=()
packages=()
for scope in compile runtime test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target/aars/$scope"/*.aar; do
        unpacked=$target/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$unpacked"
        for jar in "$unpacked"/classes.jar "$unpacked"/libs/*.jar; do
            unzip -qo "$jar" -d "$classes"
        done
        if [ "$scope" != test ] && [ -d "$unpacked/res" ]; then
            # aapt 1 takes no <id name="..."/> in values files
            sed -i 's/<id name=/<item type="id" name=/g' "$unpacked"/res/values/*.xml
            resources+=(-S "$unpacked/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
