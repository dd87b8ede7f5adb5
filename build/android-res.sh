#!/usr/bin/env bash
# What Gradle's Android plugin would do, for Maven: unpack the AARs that the dependency plugin
# copied, put their classes where javac and surefire see them, and compile src/main/res with the
# AARs' res through Debian's aapt into R classes and the resource package Robolectric loads.
set -euo pipefail
t=target
rm -rf $t/aars $t/generated-sources/r
mkdir -p $t/aars $t/generated-sources/r $t/classes $t/test-classes
res=() pkgs=()
for aar in $t/aar-main/*.aar $t/aar-test/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$t/classes
  [[ $aar == $t/aar-test/* ]] && out=$t/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  [ "$out" = $t/classes ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  [ -d "$d/res" ] || continue
  # aapt 10 refuses <id name=".."/> in values and knows no android:lStar (API 31)
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[^>]*/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"/d' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
# core's ColorStateList inflater reads android:lStar: point it at core's own lStar index
grep -rl 'ColorStateListItem_lStar' $t/generated-sources/r | xargs sed -i \
  's#^\(\s*public static \(final \)\?int ColorStateListItem_\)lStar\s*=\s*\([0-9]*\);#&\n\1android_lStar=\3;#'
