#!/bin/bash
# Scompatta le AAR: classes.jar in target/classes, res/ ad aapt, che fa le classi R e l'apk delle risorse.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/gen target/aar
res=(-S src/main/res)
n=0
for aar in "$@"; do
  dir=target/aar/$((n++))
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/risorse.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
