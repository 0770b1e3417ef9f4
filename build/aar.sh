#!/usr/bin/env bash
# Unpacks the resolved AARs (Maven puts none on a class path) and makes R and the resources APK
# with aapt: main AARs' classes go to target/classes, test-only ones to target/test-classes.
set -e
cd "$(dirname "$0")/../target"
for scope in main test; do
    classes=classes; [ $scope = test ] && classes=test-classes
    mkdir -p $classes
    for aar in aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -f aar/main/$name.aar ] && continue
        rm -rf aar/$name && unzip -qo "$aar" -d aar/$name
        [ -f aar/$name/classes.jar ] && unzip -qo aar/$name/classes.jar -d $classes
    done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    -S aar/com.android.support.appcompat-v7-28.0.0/res -S aar/com.android.support.support-compat-28.0.0/res \
    -S aar/com.android.support.coordinatorlayout-28.0.0/res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
