#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project directory, after
# maven-dependency-plugin copied every AAR to target/aar/<scope>/. $1: the JDK's jar tool.
# - puts each AAR's classes.jar (and libs/*.jar) on the class path by unpacking it into
#   target/classes (test-scope AARs: target/test-classes)
# - runs Debian's aapt over the app's res + all library res: R.java for the app and for every
#   library package (same ids), and the binary resource package target/app.ap_
# - writes com/android/tools/test_config.properties, which points Robolectric at target/app.ap_
set -eu
JAR=${1:-jar} B=$PWD T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  [ "$(id -u)" = 0 ] || { echo "aapt.sh: run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
rm -rf "$T/aarx" "$T/generated-sources/r"
mkdir -p "$T/aarx" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="" PKGS=""
for a in "$T"/aar/*/*.aar; do
  d=$T/aarx/$(basename "$a" .aar)
  mkdir -p "$d" && (cd "$d" && "$JAR" xf "$a")
  case $a in */aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && "$JAR" xf "$j"); fi
  done
  case $a in */aar/test/*) continue ;; esac
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  # a library with a non-empty R.txt refers to its own R class: generate one (--extra-packages)
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
# the first -S wins, so the app's res overrides the libraries'; .jpg assets stay uncompressed,
# so AssetManager.openFd works on them (as on a device)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES -A "$B/src/main/assets" \
  -I $FW -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper
EOP
