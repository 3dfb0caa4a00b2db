#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies copied to target/aar-files,
# puts their classes on the class path, links the app's and the AARs' resources with Debian's aapt
# (R for the app package and every extra R package), and tells Robolectric where the resources are.
set -euo pipefail
base="$(cd "$1" && pwd)"
app_package="$2"
extra_r_packages="$3"
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_dirs=()
packages=()
unpack() {  # $1 aar, $2 folder its classes go to
  local name dir jar package
  name="$(basename "$1" .aar)"
  dir="$t/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x "META-INF/*" || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$package" ] && packages+=("$package")
  return 0
}
for aar in "$t"/aar-files/*.aar; do unpack "$aar" "$t/classes"; done
main_res_dirs=("${res_dirs[@]}")
for aar in "$t"/aar-test-files/*.aar; do [ -f "$aar" ] && unpack "$aar" "$t/test-classes"; done
extra="$(printf '%s\n' "${packages[@]}" $(echo "$extra_r_packages" | tr ':,' '  ') | sort -u | grep -vx "$app_package" | paste -sd:)"
# aapt v1 wants attr as the first type (0x7f01), where the code's ids have anim: link with anim at the
# free type 0x7f04, then swap the two type ids in the output.
rm -rf "$t/res-aapt"; cp -r "$base/src/main/res" "$t/res-aapt"
sed -i 's/id="0x7f01/id="0x7f04/' "$t/res-aapt/values/public.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$t/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$t/res-aapt" "${main_res_dirs[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$framework" \
  --extra-packages "$extra" \
  -F "$t/resources.ap_"
python3 "$base/build/swap-types.py" "$t/resources.ap_" "$t/generated-sources/r" 01 04
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app_package
PROPS
