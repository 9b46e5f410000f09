#!/usr/bin/env bash
# Packages the app's resources at R.java's ids, with the npm assets that R names.
# Arguments: the android-all jar and the androidx.test monitor AAR.
set -e
R=src/main/java/com/selvevio/app/R.java
rm -rf target/res && mkdir -p target/test-classes && cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" } / class / { type = $5 }
  / int / { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "<public type=\"" type "\" name=\"" name "\" id=\"" $6 "\"/>" }
  END { print "</resources>" }' $R > target/res/values/public.xml
npm install --ignore-scripts --legacy-peer-deps
find node_modules -name '*.ttf' -o -name '*.png' | while read -r file; do
  name=$(tr A-Z/ a-z_ <<< "${file%.*}" | tr -cd a-z0-9_)
  dir=drawable; [ "${file##*.}" = ttf ] && dir=raw
  if grep -qw "$name" $R; then cp "$file" "target/res/$dir/$name.${file##*.}"; fi
done
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
# Maven leaves the monitor's classes, which Robolectric needs, inside the AAR.
unzip -p "$2" classes.jar > target/monitor.jar && unzip -oq target/monitor.jar -d target/test-classes
