#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR libraries on the class path and
# links the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and R classes.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
rm -rf "$t/aar-x" "$t/generated-sources/aapt"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt" "$t/test-classes/com/android/tools"

# explode AAR CLASSES_DIR: unpacks the AAR and its jars' classes
explode() {
  local dir=$t/aar-x/$(basename "$1" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "$1")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
for aar in "$t"/aar/*.aar; do explode "$aar" "$t/classes"; done
for aar in "$t"/aar-test/*.aar; do
  [ -f "$t/aar/$(basename "$aar")" ] || explode "$aar" "$t/test-classes"
done

# aapt v1 does not read some of the libraries' newer resource syntax
res_args=() packages=()
for lib in "$t"/aar/*.aar; do
  dir=$t/aar-x/$(basename "$lib" .aar)
  if [ -d "$dir/res" ]; then
    rm -rf "$dir"/res/*-v3[0-9]*
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
      -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item type="dimen" name="\1">\2</item>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$dir/R.txt" ] && [ "$package" != com.app.rusmammals ] && [ "$package" != androidx.lifecycle.viewmodel.savedstate ]; then
    packages+=("$package")
  fi
done

aapt package -f --auto-add-overlay --no-crunch -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$root/src/main/res" "${res_args[@]}" \
  -m -J "$t/generated-sources/aapt" --non-constant-id --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$t/resources.ap_"
# the kept R.java carries the app's resource numbers
rm -f "$t/generated-sources/aapt/com/app/rusmammals/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.app.rusmammals
PROPS
