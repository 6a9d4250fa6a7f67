#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): turns the resolved AARs and src/main/res into
# what javac, kotlinc and Robolectric need, with Debian's aapt in place of the Android SDK.
#  1. explode every AAR; its classes.jar and libs/*.jar go into target/classes
#  2. rewrite the AARs' aapt2-only resource syntax for aapt 1
#  3. a framework extension: the public framework symbols of API 30-35 that Debian's framework-res
#     (API 29) lacks, with their real ids, so that current AndroidX resources compile
#  4. one aapt run over the app's and the AARs' res: resources.ap_ and the app's R.java
#  5. each library's R.java from its R.txt, with the ids of the app's R.txt
#  6. Robolectric's test_config.properties
# Arguments: project root, manifest package.
set -euo pipefail
root=$1 pkg=$2
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "needs Debian's aapt and android-framework-res" >&2; exit 1; }

# steps 1-5 run again only when their inputs changed
stamp=$t/android/prepared
fresh=
if [ -f "$stamp" ] && [ -z "$(find "$t/aars.txt" "$0" "$root/src/main/AndroidManifest.xml" "$root/src/main/res" \
    "$root/src/main/assets" -newer "$stamp" 2>/dev/null | head -1)" ]; then fresh=1; fi
if [ -z "$fresh" ]; then

# 1. AARs
rm -rf "$t/aar" "$t/android" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/android/assets" "$t/classes" "$t/generated-sources/r"
if [ -f "$t/aar-classes.lst" ]; then
  (cd "$t/classes" && xargs -r -d '\n' rm -f < "$t/aar-classes.lst")
fi
: > "$t/aar-classes.lst"
n=0
for aar in $(tr ':' ' ' < "$t/aars.txt"); do
  n=$((n + 1))
  d=$t/aar/$(printf %03d $n)-$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -Z1 "$jar" | grep -v -e '/$' -e '^module-info.class$' -e '^META-INF/versions/' -e '^META-INF/MANIFEST.MF$' \
      > "$d/entries" || true
    [ -s "$d/entries" ] && (cd "$t/classes" && unzip -qo "$jar" $(cat "$d/entries") 2>/dev/null || true)
    cat "$d/entries" >> "$t/aar-classes.lst"
  done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/android/assets/"
done
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$t/android/assets/"

# 2. aapt 1 syntax
for res in "$t"/aar/*/res; do
  [ -d "$res" ] || continue
  find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id name="([^"]*)"\s*><\/id>/<item type="id" name="$1"\/>/g;
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
    s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
  # <macro> (aapt2): expand every @macro/ reference, then drop the definitions
  find "$res" -name '*.xml' -print0 | xargs -0 -r perl -0 -e '
    my (%m, %text);
    for my $f (@ARGV) { local $/; open my $h, "<", $f or next; $text{$f} = <$h>;
      $m{$1} = $2 while $text{$f} =~ /<macro name="([^"]*)">([^<]*)<\/macro>/g; }
    exit unless %m;
    for my $f (keys %text) { my $s = $text{$f};
      $s =~ s/\s*<macro name="[^"]*">[^<]*<\/macro>//g; $s =~ s/\@macro\/(\w+)/$m{$1}/g;
      next if $s eq $text{$f}; open my $h, ">", $f; print $h $s; }'
  find "$res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
done

# 3. framework extension
ext=$t/android/framework-ext
mkdir -p "$ext/res/values"
aapt dump resources "$fw" 2>/dev/null | sed -nE 's/^ +spec resource 0x[0-9a-f]+ android:\^?([a-z]+)(-private)?\/([^:]+):.*/\1 \3/p' \
  | tr '.' '_' | sort -u > "$ext/have.txt"
all=$(cat "$t/android-all.txt")
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for type in attr id color string bool dimen integer array drawable; do
    javap -constants -cp "$all" "android.R\$$type" 2>/dev/null \
      | sed -nE "s/.*public static final int ([A-Za-z0-9_]+) = (-?[0-9]+);/$type \1 \2/p"
  done | awk 'NR == FNR { have[$1 " " $2] = 1; next } !(($1 " " $2) in have) {
      t = $1; n = $2; id = sprintf("0x%08x", $3)
      print "  <public type=\"" t "\" name=\"" n "\" id=\"" id "\"/>"
      if (t == "attr") print "  <attr name=\"" n "\"/>"
      else if (t == "id") print "  <item type=\"id\" name=\"" n "\"/>"
      else if (t == "color") print "  <color name=\"" n "\">#ff000000</color>"
      else if (t == "string") print "  <string name=\"" n "\">" n "</string>"
      else if (t == "bool") print "  <bool name=\"" n "\">false</bool>"
      else if (t == "dimen") print "  <dimen name=\"" n "\">0dp</dimen>"
      else if (t == "integer") print "  <integer name=\"" n "\">0</integer>"
      else if (t == "array") print "  <array name=\"" n "\"/>"
      else if (t == "drawable") print "  <drawable name=\"" n "\">#00000000</drawable>"
    }' "$ext/have.txt" -
  echo '</resources>'
} > "$ext/res/values/values.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$ext/AndroidManifest.xml"
aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -I "$fw" -F "$ext/framework-ext.apk" 2>&1 \
  | grep -v -e 'ResTable_typeSpec' -e 'Package not found' || true

# 4. resources
sdk=()
grep -q 'minSdkVersion' "$root/src/main/AndroidManifest.xml" || sdk=(--min-sdk-version 21 --target-sdk-version 34)
resdirs=()
[ -d "$root/src/main/res" ] && resdirs+=(-S "$root/src/main/res")
for res in "$t"/aar/*/res; do [ -d "$res" ] && resdirs+=(-S "$res"); done
aapt package -f -m --auto-add-overlay "${sdk[@]}" -M "$root/src/main/AndroidManifest.xml" "${resdirs[@]}" \
  -A "$t/android/assets" -I "$fw" -I "$ext/framework-ext.apk" -J "$t/generated-sources/r" \
  --output-text-symbols "$t/android" -F "$t/android/resources.ap_" 2>&1 \
  | grep -v -e 'ResTable_typeSpec' -e 'Package not found' -e 'is beyond type entryCount' -e 'is larger than entry count' -e '^ *(skipping' -e 'warning: string .* has no default translation' || true
[ -f "$t/android/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 5. library R classes
for d in "$t"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  lib=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$lib" ] && [ "$lib" != "$pkg" ] && cat "$d/R.txt" >> "$t/android/lib-$lib.txt"
done
for f in "$t"/android/lib-*.txt; do
  [ -f "$f" ] || continue
  lib=$(basename "$f" .txt); lib=${lib#lib-}
  out=$t/generated-sources/r/${lib//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v lib="$lib" '
    NR == FNR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; kind[key] = $1; next }
    { key = $2 " " $3; if (!(key in val) || (key in done)) next; done[key] = 1
      types[$2] = 1; body[$2] = body[$2] "    public static final " kind[key] " " $3 " = " val[key] ";\n" }
    END { print "package " lib ";\n\npublic final class R {"
      for (ty in types) print "  public static final class " ty " {\n" body[ty] "  }"
      print "}" }' "$t/android/R.txt" "$f" > "$out"
done

touch "$stamp"
fi

# 6. Robolectric
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=$pkg
EOF
