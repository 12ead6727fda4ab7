#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# the AARs to target/aar/main (compile scope) and target/aar/test (test scope, e.g. androidx.test:monitor).
#  1. unzips each AAR and puts the classes of its classes.jar (and libs/*.jar) into target/classes
#     (main AARs) or target/test-classes (test AARs): that is how they get on Maven's class paths;
#  2. runs aapt over src/main/res + the AARs' res/ folders, writing
#     target/generated-sources/r/**/R.java (the app's R and one per library package) and
#     target/resources.ap_ (binary resources + compiled manifest + assets: what Robolectric loads).
# Needs: Debian's aapt and android-framework-res packages, and a JDK (`jar`).
set -euo pipefail
cd "$(dirname "$0")"
BASE=$PWD
T=$BASE/target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "build-res.sh: no aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "build-res.sh: no $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

UNPACKED=()
unpack() { # $1: folder of .aar files, $2: folder that gets their classes
  local aar dir j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j" && rm -f META-INF/MANIFEST.MF); fi
    done
    UNPACKED+=("$dir")
  done
}
unpack "$T/aar/test" "$T/test-classes"
UNPACKED=()
unpack "$T/aar/main" "$T/classes"

RES_ARGS=(-S "$BASE/src/main/res")   # the app's resources first: they win over the libraries'
PKGS=()
for dir in "${UNPACKED[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  # an R class for each library with resources (non-empty R.txt): its code refers to <its package>.R
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
# the code also refers to the R classes of former modules: the same resources under their names
PKGS+=(com.mirodex.common cn.dortafen.sport com.talsaro.v2.gps com.whieenz com.xuexiang.xui com.lzy.imagepicker com.king.zxing)
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.ap_"
echo "build-res.sh: ${#UNPACKED[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) res folders, R for the app + ${#PKGS[@]} library packages -> $T/resources.ap_"
