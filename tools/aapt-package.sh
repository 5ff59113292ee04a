#!/usr/bin/env bash
# Packs the app's resources with those of the AARs: R.java sources into $3/r, the resource APK
# (manifest, resources.arsc, res, assets) into $3/resources.ap_ for Robolectric.
set -euo pipefail
BASE=$1 AARS=$2 OUT=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "aapt-package.sh: install the Debian packages aapt and android-framework-res" >&2; exit 1
  fi
fi
args=(-S "$BASE/src/main/res")
packages=com.nornera.android
for dir in "$AARS"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
rm -rf "$OUT/r"; mkdir -p "$OUT/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${args[@]}" \
  --extra-packages "$packages" -J "$OUT/r" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"
