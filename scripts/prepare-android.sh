#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR libraries that copy-dependencies put in
# target/aars (classes into target/classes, test-scope ones into target/test-classes) and has
# Debian's aapt compile the app's resources with theirs into R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  out="$T/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$out" && mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
  dest="$T/classes"
  [ "$scope" = test ] && dest="$T/test-classes"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
  if [ -f "$out/R.txt" ] && [ -s "$out/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
