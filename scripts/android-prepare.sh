#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and builds the app's resources with aapt, as
# Android's build would: R.java for the app and every library package, and target/resources.ap_
# that Robolectric reads. Run by Maven (generate-sources) with the target folder as argument.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/android
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" && mkdir -p "$work/aar" "$work/res" "$target/classes" "$target/test-classes"

# Classes of each AAR: runtime ones into target/classes, test-only ones into target/test-classes.
unpack() { # aar, destination of its classes
  local name dir
  name=$(basename "$1" .aar)
  dir=$work/aar/$name
  mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  rm -f "$2/module-info.class"
}
for aar in "$target"/aars/runtime/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/runtime/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# Library resources and packages (runtime AARs only); old aapt wants <item type="id"> for ids.
res_args=() packages=()
for aar in "$target"/aars/runtime/*.aar; do
  dir=$work/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ]; then
    cp -r "$dir/res" "$work/res/$(basename "$dir")"
    find "$work/res/$(basename "$dir")" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    # windowLayoutInDisplayCutoutMode "always" (API 30) is unknown to it: the nearest, shortEdges.
    find "$work/res/$(basename "$dir")" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#(name="android:windowLayoutInDisplayCutoutMode">)always<#\1shortEdges<#' {} +
    res_args+=(-S "$work/res/$(basename "$dir")")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# Attributes newer than Debian's framework-res (API 29) that the libraries use: a tiny extra
# "android" package declares them with their real ids (android.R.attr of API 35).
mkdir -p "$work/newer/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$work/newer/AndroidManifest.xml"
{
  echo '<resources>'
  while read -r name format id; do
    echo "  <attr name=\"$name\" format=\"$format\"/><public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done <<'ATTRS'
lStar float 0x01010647
windowSplashScreenBackground color 0x0101062c
windowSplashScreenAnimatedIcon reference 0x0101062d
windowSplashScreenAnimationDuration integer 0x0101062e
windowSplashScreenBrandingImage reference 0x0101062f
windowSplashScreenIconBackgroundColor color 0x01010630
ATTRS
  echo '</resources>'
} > "$work/newer/res/values/attrs.xml"
aapt package -f -x -M "$work/newer/AndroidManifest.xml" -S "$work/newer/res" -I "$framework" -F "$work/newer.apk"

# aapt reads a copy of the manifest without the flag values newer than API 29.
sed -E 's/ android:foregroundServiceType="[^"]*"//' "$base/src/main/AndroidManifest.xml" > "$work/AndroidManifest.xml"

mkdir -p "$target/build-src"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$work/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -I "$work/newer.apk" -J "$target/build-src" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --output-text-symbols "$target" -F "$target/resources.ap_"
