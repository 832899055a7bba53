#!/bin/sh
# Unzips each aar in $1 and puts its classes into $2. Prints nothing.
set -e
mkdir -p "$2"
for aar in "$1"/*.aar; do
  [ -f "$aar" ] || continue
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
done
exit 0
