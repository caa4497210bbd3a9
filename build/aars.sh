#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, patches what Debian's aapt v1 cannot read,
# builds R and the resource apk with aapt, and puts the AARs' classes on the class path.
set -euo pipefail
base=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
stamp=$target/aars/.unpacked
if [ ! -e "$stamp" ] || [ -n "$(find "$target/aars" "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" -type f)" ]; then
  for kind in main test; do
    classes=$target/classes; [ $kind = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target"/aars/$kind/*.aar; do
      name=$(basename "$aar"); name=${name%-*}
      dir=$target/aar/$name
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" 'classes.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
      echo $kind > "$dir/kind"
    done
  done
  # aapt v1 reads no <id name="x"/>, and framework-res has no android:lStar.
  find "$target/aar" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"\s*\/>/d'
  touch "$stamp"
fi
mkdir -p "$target/generated-sources/r"
args=() packages=()
for dir in "$target"/aar/*/; do
  [ "$(cat "$dir/kind")" = main ] || continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages+=("$package")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
