#!/bin/sh
# Run by the build (pom.xml): puts every AAR's classes where javac and surefire see them, makes
# R.java and the resource apk with Debian's aapt from src/main/res and every AAR's res/, and tells
# Robolectric where they are.
set -e
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resources="-S src/main/res"
packages=""
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt 10 takes ids only in the <item type="id"/> form.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's/<id name=("[^"]*") *\/>/<item type="id" name=\1\/>/g' {} +
        resources="$resources -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml $resources \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.selnotra.telugudailypanchagam_toronto
END
