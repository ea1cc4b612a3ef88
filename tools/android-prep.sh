#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources: tools/android-prep.sh BASEDIR APP_PACKAGE EXTRA_R_PACKAGES(a:b:c) [BUILD_DIR]
# in:  target/aar/{main,test}-files/*.aar (maven-dependency-plugin copy-dependencies; group id in front, since
#      android.arch.core:runtime and android.arch.lifecycle:runtime share the file name runtime-1.1.1.aar)
# out: AAR classes in target/classes (test-only AARs: target/test-classes); R.java in target/generated-sources/aapt;
#      target/android/resources.ap_; target/test-classes/com/android/tools/test_config.properties (for Robolectric)
set -euo pipefail
base=$1 app_pkg=$2 extra=$3 t=${4:-$1/target}
fw=/usr/share/android-framework-res/framework-res.apk   # API 29 on Debian 12 (API 33 on Debian 13)

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$fw" ]; then   # Debian packages; we are root
  export DEBIAN_FRONTEND=noninteractive; mkdir -p "$t"
  { apt-get install -y -q aapt android-framework-res || { apt-get update -q && apt-get install -y -q aapt android-framework-res; }; } \
    >"$t/apt-install.log" 2>&1 || { echo "android-prep: apt-get install aapt android-framework-res failed, see $t/apt-install.log" >&2; exit 1; }
fi

# AARs compiled against android.support (SmartRefreshLayout): Jetifier (target/jetifier, pom) rewrites them to androidx once
for f in "$t"/aar/main-files/*refresh-layout-kernel-*.aar; do
  if [ -f "$f" ] && [ ! "$f.jetified" -nt "$f" ]; then
    echo 'import com.android.tools.build.jetifier.core.config.ConfigParser; import com.android.tools.build.jetifier.processor.*;
      public class Jetify { public static void main(String[] a) { Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
      false, false, false, false, false, null).transform2(java.util.Set.of(new FileMapping(new java.io.File(a[0]), new java.io.File(a[1]))), false, false); } }' > "$t/Jetify.java"
    java -cp "$t/jetifier/*" "$t/Jetify.java" "$f" "$f.tmp" 2>"$t/jetifier.log" \
      || { echo "android-prep: Jetifier failed on $f, see $t/jetifier.log" >&2; exit 1; }
    mv "$f.tmp" "$f"; touch "$f.jetified"
  fi
done

for scope in main test; do   # unzip each AAR afresh; its classes.jar (+ libs/*.jar) onto the class path
  dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
  rm -rf "$t/aar/$scope"; mkdir -p "$t/aar/$scope" "$dest"
  for f in "$t/aar/$scope-files"/*.aar; do
    if [ -f "$f" ]; then unzip -qo "$f" -d "$t/aar/$scope/$(basename "$f" .aar)"; fi
  done
  for j in "$t/aar/$scope"/*/classes.jar "$t/aar/$scope"/*/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions"
done

res_dirs=() pkgs=$extra
for a in "$t"/aar/main/*/; do
  # android.support (the older code's support-v4): classes only; its res/ clashes with androidx's
  if grep -qE 'package="android\.(support|arch)' "${a}AndroidManifest.xml" 2>/dev/null; then continue; fi
  if [ -d "${a}res" ]; then   # AAR res/ is written for aapt2: make it readable by aapt 1 (edits are idempotent)
    find "${a}res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "${a}res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "${a}res")
  fi
  if grep -q '^int' "${a}R.txt" 2>/dev/null; then   # the AAR's classes use <its package>.R
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${a}AndroidManifest.xml" | head -1)"
  fi
done
pkgs=$(printf "%s\n" ${pkgs//:/ } | { grep -vx "$app_pkg" || true; } | sort -u | paste -sd: -)

gen=$t/generated-sources/aapt tmp=$t/android/r-tmp
rm -rf "$tmp"; mkdir -p "$gen" "$tmp"
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" --extra-packages "$pkgs" -J "$tmp" -F "$t/android/resources.ap_"
(cd "$tmp" && find . -name R.java) | while read -r f; do   # copy only changed R.java: javac then skips unchanged builds
  cmp -s "$tmp/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; }
done

mkdir -p "$t/test-classes/com/android/tools"
{ echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$t/android/resources.ap_"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
  echo "android_custom_package=$app_pkg"; } > "$t/test-classes/com/android/tools/test_config.properties"
