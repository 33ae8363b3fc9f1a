#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR's classes into target/classes (test-only AARs
# into target/test-classes) and build R and the resource table with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
main=$(tr ':' ' ' < $t/aar-main.txt)
all=$(tr ':' ' ' < $t/aar-test.txt)
res=() pkgs=(com.solbevex.news)
for aar in $all; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    # aapt (Android 10) reads neither <id name=""/> nor a format on an android: attr in a styleable
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:/ s/ format="[^"]*"//' {} +
  fi
  out=$t/test-classes
  [[ " $main " == *" $aar "* ]] && out=$t/classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  [[ $out == $t/classes ]] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -F $t/resources.ap_
