#!/bin/bash
# Unpacks the AAR libraries into the class folder and makes R for the app and each library with aapt.
set -e
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r $T/test-config/com/android/tools
res=(); pk=()
for a in $T/aar/*.aar; do n=$T/aar/$(basename $a .aar); [ -d $n ] || unzip -qo $a -d $n; done
for d in $T/aar/*/; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d $T/classes >/dev/null || [ $? = 11 ]; }; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pk+=("$p"); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(realpath $T)/resources.ap_
android_custom_package=com.evdevo
P
