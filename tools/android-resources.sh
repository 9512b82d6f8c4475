#!/usr/bin/env bash
# Called by Maven in generate-sources with the target folder: unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes in target/classes (so that they are on every class path), makes R
# for the app and for each AAR's package with Debian's aapt, packs the resources, and writes the
# test_config.properties that tells Robolectric where they are.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
app_package=com.ss.android.article.master.id
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
res_args=()
packages=(com.ss.android.commons.business.dynamic.flutter.business)
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    # aapt rejects a format on a redefined android: attribute (constraintlayout does that).
    [ ! -d "$dir/res" ] || find "$dir/res" -name 'values*.xml' -exec perl -pi -e \
      's/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g; s/<attr (name="android:[^"]*") format="[^"]*"/<attr $1/g' {} +
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/aapt" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS
