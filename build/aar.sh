#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin has copied the AARs into target/aar.
# Puts each AAR's classes.jar into target/classes (androidx.test's into target/test-classes),
# then has aapt compile src/main/res with the libraries' res into R.java and target/resources.ap_.
set -e
FW=$1
T=$(pwd)/target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES="-S src/main/res"
PKGS=""
for aar in "$T"/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d" && mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  case "$(basename "$aar")" in
    *.monitor-*|*.tracing-*|*.espresso-*) out="$T/test-classes" ;;
    *) out="$T/classes" ;;
  esac
  if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$d/classes.jar"); fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="${PKGS:+$PKGS:}$pkg"
  fi
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay ${PKGS:+--extra-packages $PKGS} \
  -M src/main/AndroidManifest.xml $RES -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
