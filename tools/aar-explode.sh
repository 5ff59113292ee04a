#!/usr/bin/env bash
# Unpacks each AAR of $1 into $2/<name> (classes.jar, res, AndroidManifest.xml), once per AAR.
set -euo pipefail
SRC=$1 OUT=$2
mkdir -p "$OUT"
shopt -s nullglob
for aar in "$SRC"/*.aar; do
  name=$(basename "$aar" .aar)
  dest="$OUT/$name"
  [ -f "$dest/.stamp" ] && [ "$dest/.stamp" -nt "$aar" ] && continue
  rm -rf "$dest"; mkdir -p "$dest"
  (cd "$dest" && jar xf "$aar")
  touch "$dest/.stamp"
done
