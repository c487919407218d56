#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs that Maven copied to target/aar/, puts their classes on the class
# paths (target/classes, target/test-classes), and compiles the app's resources with Debian's aapt:
# target/resources.ap_ (read by Robolectric), the libraries' R classes (target/generated-sources/aapt)
# and target/update.apk, the same package with the next version code, which the stand-in server offers
# as the in-app update.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
UNPACKED=$T/aar-unpacked
GEN=$T/generated-sources/aapt
mkdir -p "$UNPACKED" "$GEN" $T/classes $T/test-classes

res_dirs=()
packages=()
for kind in main test; do
    dest=$T/classes
    [ "$kind" = test ] && dest=$T/test-classes
    for aar in $T/aar/$kind/*.aar; do
        [ -e "$aar" ] || continue
        [ "$kind" = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
        dir=$UNPACKED/$(basename "$aar" .aar)
        if [ ! -e "$dir/.done" ]; then
            rm -rf "$dir" && mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
            done
            # aapt v1 does not know the short <id name="x"/> tag
            if [ -d "$dir/res/values" ]; then
                sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
            fi
            touch "$dir/.done"
        fi
        if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_dirs+=(-S "$dir/res")
            packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F $T/resources.ap_
# The committed R.java of the app is the one compiled.
rm -f "$GEN/com/meltario/customer/R.java"

aapt package -f --auto-add-overlay --replace-version --version-code 10115 --version-name 1.1.15 \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" -F $T/update.apk
