#!/bin/bash
# aapt-build.sh MODULE_DIR SRC_MAIN_DIR
#   Compiles SRC_MAIN_DIR/res + the res/ of every AAR in MODULE_DIR/target/aars with
#   Debian's aapt (v1) into target/robolectric/resources.ap_, generates R.java for every
#   library package (same merged ids) into target/generated-sources/aapt, checks the
#   hand-written R.java files under SRC_MAIN_DIR/java against the real table, and writes
#   target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
M=$(readlink -f "$1"); SRC=$(readlink -f "$2"); shift 2
T=$M/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

bash "$(dirname "$0")/explode-aars.sh" "$T/aars" "$T/aar-unpacked"

LIBRES=$T/aapt/libres
GEN=$T/generated-sources/aapt
GENTMP=$T/aapt/gen
OUT=$T/robolectric
rm -rf "$LIBRES" "$GEN" "$GENTMP"; mkdir -p "$LIBRES" "$GEN" "$GENTMP" "$OUT"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$SRC/AndroidManifest.xml" | head -1)
RES_ARGS=(-S "$SRC/res")
PKGS=()
shopt -s nullglob
for d in "$T"/aar-unpacked/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$LIBRES/$n"
    # aapt v1 doesn't know aapt2's <id name="x"/> shorthand: rewrite to <item type="id" name="x"/>
    { grep -rlE '<id name=' "$LIBRES/$n" || true; } | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    RES_ARGS+=(-S "$LIBRES/$n")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# framework attrs newer than Debian's Android-10 framework-res.apk (android:lStar, ...) come
# from a tiny package-0x01 "extension" apk passed as a second -I (see tools/framework-ext).
FWEXT=$T/aapt/framework-ext.apk
aapt package -f -x -M "$(dirname "$0")/framework-ext/AndroidManifest.xml" \
  -S "$(dirname "$0")/framework-ext/res" -F "$FWEXT"

ASSET_ARGS=()
[ -d "$SRC/assets" ] && ASSET_ARGS=(-A "$SRC/assets")

# The .ap_ is only used by Robolectric, and in binary-resources mode Robolectric's PackageManager
# parses the *compiled* manifest inside it.
TEST_MANIFEST=$OUT/AndroidManifest.xml
cp "$SRC/AndroidManifest.xml" "$TEST_MANIFEST"

NOISE='is beyond type entryCount|entry count inconsistent|is larger than entry count|Package not found for resource #01'
echo "+ aapt package -M $TEST_MANIFEST -S <app res + $(( ${#RES_ARGS[@]} / 2 - 1 )) lib res dirs> -I $FRAMEWORK -I $FWEXT --extra-packages <${#PKGS[@]} pkgs> -F $OUT/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$TEST_MANIFEST" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -I "$FWEXT" \
  -J "$GENTMP" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_" 2>&1 | { grep -vE "$NOISE" || true; }
rc=${PIPESTATUS[0]}
[ "$rc" = 0 ] || { echo "aapt failed ($rc)" >&2; exit "$rc"; }

# The app's R and two library R classes are hand-written (fixed ids): check each against aapt's
# copy (a constant that aapt also made must have the same id), then drop aapt's copy.
bad=0
for R_SRC in $(find "$SRC/java" -name R.java); do
  R_GEN=$GENTMP/${R_SRC#$SRC/java/}
  [ -f "$R_GEN" ] || continue
  cls=""
  while IFS= read -r line; do
    if [[ $line =~ class[[:space:]]+([A-Za-z_]+) ]]; then cls=${BASH_REMATCH[1]}; fi
    while [[ $line =~ int[[:space:]]+([A-Za-z0-9_]+)[[:space:]]*=[[:space:]]*([0-9]+)(.*) ]]; do
      name=${BASH_REMATCH[1]}; want=${BASH_REMATCH[2]}; line=${BASH_REMATCH[3]}
      got=$(awk -v c="$cls" -v n="$name" '
        $0 ~ "class "c" " {inc=1} inc && $0 ~ "int "n"=" {sub(/.*=/,""); sub(/;.*/,""); print; exit}
        inc && /^    }/ {inc=0}' "$R_GEN")
      if [ -n "$got" ] && [ $((got)) -ne "$want" ]; then
        echo "R MISMATCH: ${R_SRC#$SRC/java/} $cls.$name hand-written=$want aapt=$got" >&2; bad=1
      fi
    done
  done < "$R_SRC"
  rm -f "$R_GEN"
done
[ $bad = 0 ] || { echo "hand-written R.java does not match the resource table (fix res/values/public.xml)" >&2; exit 1; }
cp -r "$GENTMP"/. "$GEN"/

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$TEST_MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "aapt: wrote $OUT/resources.ap_ ($(stat -c %s "$OUT/resources.ap_") bytes), R.java for ${#PKGS[@]} library packages"
