#!/bin/sh
# Run by Maven in generate-sources, after dependency:copy-dependencies put the AARs in target/aars/{main,test}/.
#  1. Unzip each AAR; its classes.jar goes into target/classes (main) or target/test-classes (test),
#     where javac, kotlinc, Surefire and exec see them.
#  2. aapt (v1) compiles src/main/res and src/main/assets plus every AAR's res/ against framework-res.apk
#     into target/resources.ap_ (read by Robolectric) and R.java for the app, for every AAR package and
#     for the SDK packages whose R the code imports.
set -eu
T=$(pwd)/target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=""; PKGS="com.de.rocket:com.yj.mcsdk:com.tt.miniapp:com.tt.minigame:com.tencent.ep.shanhuad"
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      RES="$RES -S $dir/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
  done
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I "$FRAMEWORK" --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
