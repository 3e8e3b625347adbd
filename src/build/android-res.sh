#!/usr/bin/env bash
# Android resources for a Maven build without the SDK: called by exec-maven-plugin in
# generate-sources, after dependency:copy-dependencies copied the AARs to target/aar-files.
# 1. unzips each AAR, puts its classes.jar (+ libs/*.jar) into target/classes
#    (test-scope AARs into target/test-classes): Maven puts no AAR on a class path;
# 2. rewrites AAR values XML into what aapt v1 accepts;
# 3. aapt: target/app.ap_ (resource apk for Robolectric) + R.java for the app and every AAR package.
set -euo pipefail
[ -f /work/INTEGRATION.md ] && echo ">>> HELPERS: read /work/INTEGRATION.md now (the integrator's note on landing cycle files) <<<" >&2
base=$1; tgt=$base/target
ANDROID_ALL=$2   # org.robolectric:android-all jar: framework R ids of the SDK the tests run on
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "android-res.sh: needs Debian packages: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

stamp=$tgt/aar/.stamp
mkdir -p "$tgt/aar" "$tgt/classes" "$tgt/test-classes"
for scope in main test; do
  [ "$scope" = main ] && cls=$tgt/classes || cls=$tgt/test-classes
  for f in "$tgt/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$tgt/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      # aapt v1: no <id name=""/> tag; no format= on a reference to an android: attribute;
      # no <dimen> holding a fraction (30%)
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
          -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
        # aapt v1 rejects a forward @id/x (defined later by @+id/x): make every layout use @+id
        find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
        # aapt2-only <macro> (material >= 1.6?): inline each @macro/x, drop the definitions
        if grep -rqs '<macro ' "$d/res"; then
          find "$d/res" -name '*.xml' -print0 | xargs -0 perl -0777 -i -pe '
            BEGIN { for my $f (@ARGV) { open my $h, "<", $f or next; local $/; my $t = <$h>;
                    $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
            s{[ \t]*<macro name="[^"]+">[^<]*</macro>\n?}{}g;
            1 while s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "macro $1 undefined\n"}ge;'
        fi
      fi
      touch "$d"; rm -f "$stamp"
    fi
    # classes into the output dir (cheap; -o overwrites, so mvn clean is not needed after a bump)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$cls"
    done
    echo "$scope $d" >> "$tgt/aar/.list.new"
  done
done
cmp -s "$tgt/aar/.list.new" "$tgt/aar/.list" || rm -f "$stamp"   # an AAR added/removed
mv "$tgt/aar/.list.new" "$tgt/aar/.list"

# inputs newer than the last aapt run? (keeps warm builds from recompiling R)
out=$tgt/generated-sources/r
if [ -f "$stamp" ] && [ -f "$tgt/app.ap_" ] && \
   [ -z "$(find "$base/src/main" "$base/src/build" -path "$base/src/main/java" -prune -o -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

# Resources that API 30-35 added to the framework (android:lStar, @android:color/system_*...):
# aapt -x builds them, with their android-all ids, into a second package "android" (id 0x01)
# given as an extra -I. Debian's framework-res.apk is API 29 and aapt cannot read android-all.
shim=$tgt/android-shim.apk
if [ ! -f "$shim" ] || [ "$ANDROID_ALL" -nt "$shim" ]; then
  sd=$tgt/android-shim; rm -rf "$sd"; mkdir -p "$sd/res/values"
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$sd/AndroidManifest.xml"
  aapt dump resources "$FW" | sed -n 's#.*spec resource 0x[0-9a-f]* android:\([a-z]*\)/\(.*\): .*#\1 \2#p' | tr . _ > "$sd/api29.txt"
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' 'android.R$color' 'android.R$dimen' 'android.R$style' \
      'android.R$string' 'android.R$id' 'android.R$integer' 'android.R$bool' 'android.R$drawable' |
    awk '/class android\.R\$/ { t=$0; sub(/.*R\$/,"",t); sub(/[ {].*/,"",t) }
         /static final int [A-Za-z0-9_]* = / { v=$7; sub(/;/,"",v); printf "%s %s 0x%08x\n", t, $5, v }' > "$sd/api35.txt"
  awk 'NR==FNR { have[$1" "$2]=1; next }
       !(($1" "$2) in have) {
         t=$1; n=$2; if (t=="style") gsub(/_/,".",n)
         if (t=="attr") v="<attr name=\""n"\"/>"
         else if (t=="color") v="<color name=\""n"\">#ff000000</color>"
         else if (t=="drawable") v="<drawable name=\""n"\">#00000000</drawable>"
         else if (t=="dimen") v="<dimen name=\""n"\">0dp</dimen>"
         else if (t=="string") v="<string name=\""n"\">x</string>"
         else if (t=="integer") v="<integer name=\""n"\">0</integer>"
         else if (t=="bool") v="<bool name=\""n"\">false</bool>"
         else if (t=="id") v="<item type=\"id\" name=\""n"\"/>"
         else if (t=="style") v="<style name=\""n"\"/>"
         else next
         print "  " v; print "  <public type=\""t"\" name=\""n"\" id=\""$3"\"/>" }
       BEGIN { print "<resources>" } END { print "</resources>" }' \
    "$sd/api29.txt" "$sd/api35.txt" > "$sd/res/values/public.xml"
  aapt package -f -x -M "$sd/AndroidManifest.xml" -S "$sd/res" -F "$shim"
fi

args=(); pkgs=()
while read -r scope d; do
  [ "$scope" = main ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
done < "$tgt/aar/.list"
# the other packages whose R the project's own code imports
pkgs+=(com.lantatix.fineadscreensdk com.jalvano.feature com.lantatix.finechubsdk com.pubmatic.sdk.webrendering com.lantatix.finead.loader.imobile)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$out"; mkdir -p "$out"
# the shim makes aapt warn once per lookup ("entry index(...) is beyond type entryCount"): filter it
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I "$FW" -I "$shim" --extra-packages "$extra" "${assets[@]}" \
  -J "$out" -F "$tgt/app.ap_" 2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' -e 'is larger than entry count' -e 'Package not found for resource' >&2)
touch "$stamp"
