#!/usr/bin/env bash
# Unpacks each AAR of target/aars: classes into target/classes, res/ and R.txt into target/aar/<name>.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes aar
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  [ -d "aar/$name" ] && continue
  mkdir -p "aar/$name"
  unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "aar/$name" 2>/dev/null || true
  for j in "aar/$name"/classes.jar "aar/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d classes; fi
  done
done
