#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin copied
# the AAR dependencies to target/aar/main (compile+runtime) and target/aar/test (test only), and
# tools/Jetify.java rewrote android.support.* references in target/aar/main.
#  1. unzip each AAR; its classes.jar and libs/*.jar go into target/classes (main AARs) or
#     target/test-classes (test AARs): both folders are on javac's and surefire's class path
#  2. patch the AAR resources that Debian's aapt 1 rejects (aapt2-only syntax)
#  3. aapt: R.java for the app package, our other packages and every AAR package, and the
#     resource apk (resources.arsc + compiled XML + assets) that Robolectric loads
#  4. write com/android/tools/test_config.properties, where Robolectric looks for them
set -euo pipefail

T=${1:?usage: android-res.sh TARGET_DIR}      # ${project.build.directory}
APP_PACKAGE=com.galnotix.cn
OWN_PACKAGES=com.fentavo.commonlibrary:com.fentavo.interevent:com.netease.nim.uikit
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian's, API 29
MANIFEST=$PWD/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: run install.sh" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: run install.sh" >&2; exit 1; }

unpack() {  # $1: folder of *.aar   $2: class output folder
  local aar dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

RES_ARGS=(); PACKAGES=$OWN_PACKAGES
for dir in "$T"/aar/main/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ]; then
    # framework-res.apk is API 29: folders for API 30+ (-v30, -v31, ...) cannot link; drop them
    find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    # aapt2-only syntax: <id name=..>, format= on an android: attr in a styleable, a % dimen
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # aapt 1 wants @+id for an id that only a later file declares
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$dir/res")
  fi
  # R class for each AAR package, unless its R.txt says it has no resources at all
  if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
    PACKAGES=$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

# assets: the AARs', then the app's on top; Robolectric reads them from the resource apk
ASSETS=$T/android/assets
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for a in "$T"/aar/main/*/assets src/main/assets; do
  if [ -d "$a" ]; then cp -r "$a"/. "$ASSETS"/; fi
done

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
# -S: the first folder wins, so the app's res comes first; --auto-add-overlay lets the
# later folders add resources, not only override them.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S src/main/res "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$T/android/resources.ap_" \
  --extra-packages "$PACKAGES" \
  2> >(grep -v 'libpng warning' >&2)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# com.fentavo.interevent.R2: what the butterknife Gradle plugin would generate, the same table as R
sed -e 's/public final class R {/public final class R2 {/' \
  "$GEN/com/fentavo/interevent/R.java" > "$GEN/com/fentavo/interevent/R2.java"
