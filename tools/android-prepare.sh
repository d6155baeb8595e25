#!/usr/bin/env bash
# Android build steps Maven has no plugin for, on a machine without the Android SDK.
#
#   android-prepare.sh classes <aar dir> <classes out dir>
#       every <aar dir>/*.aar is unpacked into <aar dir>/<name>/ and its classes.jar
#       (plus libs/*.jar) is expanded into <classes out dir> (target/classes or target/test-classes)
#   android-prepare.sh aapt <AndroidManifest.xml> <app res dir> <aar dir> <R.java out dir> <android out dir> <framework-res.apk> [assets dir]
#       R.java for the app package and for every AAR package that has resources (--extra-packages),
#       and the resource apk <android out dir>/resources.ap_ (+ a copy of the manifest) for Robolectric.
set -euo pipefail
mode=$1; shift

unpack_aars() {  # <aar dir> <classes out dir>
  local aars=$1 out=$2 a d j
  mkdir -p "$out"
  for a in "$aars"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && jar xf "$a")
      # aapt2-only shorthand <id name="x"/> (lifecycle/savedstate 2.3+) -> what aapt (v1) understands
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec \
          sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      (cd "$out" && jar xf "$j")
    done
  done
  rm -rf "$out/META-INF/MANIFEST.MF"
}

run_aapt() {  # <manifest> <app res> <aar dir> <gen dir> <out dir> <framework-res.apk> [assets]
  local manifest=$1 app_res=$2 aars=$3 gen=$4 out=$5 fw=$6 assets=${7:-} d extra
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }
  rm -rf "$gen"; mkdir -p "$gen" "$out"
  local res_args=(-S "$app_res")      # leftmost -S wins on duplicates: the app overrides libraries
  local pkgs=()
  for d in "$aars"/*/; do
    d=${d%/}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    # a library needs its own R class at runtime iff its R.txt is non-empty
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  cp "$manifest" "$out/AndroidManifest.xml"
  set -x
  aapt package -f -m --auto-add-overlay \
    -M "$manifest" "${res_args[@]}" \
    -I "$fw" ${assets:+$( [ -d "$assets" ] && echo -A "$assets")} \
    -J "$gen" ${extra:+--extra-packages "$extra"} \
    -F "$out/resources.ap_"
}

case $mode in
  classes) unpack_aars "$@" ;;
  aapt)    run_aapt "$@" ;;
  *) echo "unknown mode $mode" >&2; exit 2 ;;
esac
