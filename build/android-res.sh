#!/usr/bin/env bash
# Called by pom.xml before compiling: unpacks the AndroidX AARs that Maven resolved, puts their
# classes on the classpath (main ones in target/classes, test-only ones in target/android/test-classes,
# which surefire adds) and
# runs Debian's aapt over the app's and the libraries' resources. It writes the R classes of the app
# ($1) and of every library with resources, the resource apk and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
app_package=$1
out=target/android
rm -rf "$out"
mkdir -p "$out/aars" "$out/gen" "$out/test-classes" target/classes target/test-classes/com/android/tools
res_args=()
packages=()
for aar in $(tr ':' '\n' < target/aars-all.txt | grep '\.aar$'); do
  dir=$out/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  classes=$out/test-classes
  grep -qF "$aar" target/aars-main.txt && classes=target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads ids declared as <id name=".."/> only in the <item type="id"> form
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/gen" --extra-packages "$extra" \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=$app_package
PROPS
