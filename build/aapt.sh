#!/bin/sh
# Unzips the app's aars into target/classes and compiles every resource with aapt,
# writing the R classes of the app, com.lanvenex.mylibrary and each aar.
set -e
aars=target/aars/main
gen=target/generated-sources/r
sh build/unzip-aars.sh "$aars" target/classes
res=""; packages="com.lanvenex.mylibrary"
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F target/resources.ap_ --extra-packages "$packages"
