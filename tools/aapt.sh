#!/bin/sh
# Run by Maven (antrun, generate-sources) in target/: unpacks the AARs, puts their classes into the
# output folders, makes R and the resource APK with one aapt call, and writes Robolectric's test config.
# Arguments: project folder, framework-res.apk, names of the AARs whose resources aapt reads.
set -e
base=$1; framework=$2; shift 2
mkdir -p classes test-classes/com/android/tools generated-sources/r
for f in aar/*.aar aar-test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  case $f in aar-test/*) out=test-classes;; *) out=classes;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $out
done
res=''; pkgs=''
for n in "$@"; do
  d=aar/$n; [ -d $d/res ] || continue
  # aapt v1 rejects <id name=.../>
  [ ! -f $d/res/values/values.xml ] || sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' $d/res/values/values.xml
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" $res $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") --extra-packages "${pkgs#:}" \
  -J generated-sources/r -F resources.ap_
# the project's own R classes are the ones compiled
rm -f generated-sources/r/com/hi/app/hipush/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.hi.app.hipush\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
