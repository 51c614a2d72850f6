#!/bin/bash
# Called by Maven in generate-sources: unpacks the AARs that Maven copied (their classes into
# target/classes, androidx.test's onto the test class path), makes R and the resource package with
# Debian's aapt, and writes the test_config.properties through which Robolectric finds them.
set -eu
aars=$1
target=$2
root=$(cd "$(dirname "$0")" && pwd)
tests=$aars/test-classes
mkdir -p "$target/classes" "$tests/com/android/tools" "$target/generated-sources/r"
res=(-S "$root/src/main/res" -S "$root/stubs/res")
packages=com.lapism.searchview
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    out=$target/classes
    case $(basename "$aar") in androidx.test.*) out=$tests ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/app.ap_"
cat > "$tests/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.JalsaLix
EOF
