#!/usr/bin/env bash
# Makes the R classes and the resource apk with Debian's aapt, and tells Robolectric where they are.
# Usage: aapt.sh <build dir>
set -euo pipefail
cd "$(dirname "$0")/.."
out="$1"
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports or uses from its own package
packages="com.taltalia.common:com.taltalia.qvfun.main:com.taltalia.qvfun.my:com.taltalia.qvfun.common.activity:com.taltalia.qvfun.account:com.taltalia.qvfun.alarm:com.taltalia.qvfun.device_add:com.taltalia.qvfun.device_list:com.taltalia.qvfun.device_setting:com.taltalia.qvfun.local_file_manage:com.taltalia.qvfun.login_share:com.taltalia.qvfun.playback:com.taltalia.qvfun.preview"
res_dirs=()
for aar in "$out"/aar/*/; do
  [ -d "$aar/res" ] || continue
  # three rewrites that aapt1 needs on AGP-built AAR resources (idempotent)
  find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
  find "$aar/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_dirs+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$out/framework/android-all-14.jar" -I "$framework" "${assets[@]}" \
  -J "$out/generated-sources/r" --extra-packages "$packages" -F "$out/resources.ap_" 2>&1 | sed '/ResourceType W/d'
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$out/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=$manifest_pkg
PROPS
