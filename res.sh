#!/bin/bash
# Called by the pom: unpacks each AAR that it copied to target/aar, puts its classes on the class path (target/classes), then
# makes R (for the app and every library package) and the resource apk with Debian's aapt, and
# names that apk for Robolectric in test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=
for a in $T/aar/*.aar; do
    d=${a%.aar}/
    [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "../$(basename "$a")")
    for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && (cd $T/classes && jar xf "../../$j")
    done
    case "$d" in *materialdrawer*) continue ;; esac
    if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
        RES+=(-S "${d}res")
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)"
    fi
done
rm -rf $T/classes/META-INF/*.kotlin_module
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
