#!/bin/sh
# usage: aapt.sh <project dir> <target dir>
# Unpacks the AARs (target/aars, target/jetifier/out) onto the class paths, then runs aapt twice:
# the first run lists the resources there are, the second pins the ids that the code holds as
# numbers (R.java, R$id.java, app/generated/*.java and tools/code-ids.txt) with a public.xml.
# It writes target/res.ap_ for Robolectric and R for the app and every library package.
set -e
BASE=$1; T=$2
JAVA=$BASE/src/main/java; APP=$JAVA/cn/jb321/android/jbzs
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aar-test" "$T/app-res" "$T/r1" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-test" "$T/classes" "$T/test-classes" "$T/r1" "$T/generated-sources/r"

for f in "$T"/aars/*.aar "$T"/jetifier/out/*.aar; do
  name=$(basename "$f" .aar)
  case $name in androidx.test*) d=$T/aar-test/$name; out=$T/test-classes ;; *) d=$T/aar/$name; out=$T/classes ;; esac
  mkdir -p "$d"
  unzip -qq -o "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -x 'META-INF/*' -d "$out" 2>/dev/null
done
for f in "$T"/jetifier/out/*.jar; do unzip -qq -o "$f" -x 'META-INF/*' -d "$T/classes" 2>/dev/null; done

# the app's resources first (highest priority), then each AAR's; R for each package the code imports
cp -r "$BASE/src/main/res" "$T/app-res"
S="-S $T/app-res"; PK="app.base.res:com.misc.utility"
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  S="$S -S $d/res"
  PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
[ -d "$BASE/src/main/assets" ] && S="$S -A $BASE/src/main/assets"
mkdir -p "$T/app-res/values"
link() {
  aapt package -f -m -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" $S --auto-add-overlay --extra-packages "$PK" "$@"
}
link -J "$T/r1" --output-text-symbols "$T/r1"

# "name = number;" in the id files -> <public> for each resource that exists, typed by the id's type byte
sed -nE 's/^(.*[^A-Za-z0-9_])?([A-Za-z_][A-Za-z0-9_]*)[[:space:]]*=[[:space:]]*(0x7[fF][0-9a-fA-F]{6}|21[0-9]{8})[[:space:]]*;.*/\2 \3/p' \
  "$APP/R.java" "$APP/R\$id.java" "$JAVA"/app/generated/*.java "$BASE/tools/code-ids.txt" |
awk -v symbols="$T/r1/R.txt" '
  BEGIN {
    while ((getline line < symbols) > 0) { split(line, w, " "); if (w[1] == "int") have[w[2] "/" w[3]] = 1 }
    split("06 color 08 drawable 09 id 0c layout 0e mipmap 10 string 13 xml", m, " ")
    for (i = 1; i < 14; i += 2) type[m[i]] = m[i + 1]
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>"
  }
  {
    id = $2
    if (id !~ /^0x/) id = sprintf("0x%08x", id)
    id = tolower(id); t = type[substr(id, 5, 2)]; key = t "/" $1
    # every id of the first commit is declared, so that no other id takes its number
    if (t == "" || (!have[key] && t != "id") || done[key]++) next
    if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $1
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, $1, id
  }
  END { print "</resources>" }' > "$T/app-res/values/public.xml"

link -J "$T/generated-sources/r" -F "$T/res.ap_"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
# R's numbers are inlined into the app's classes: when they change, have javac compile everything again
sum=$(cat "$T"/generated-sources/r/cn/jb321/android/jbzs/R.java | cksum)
[ "$sum" = "$(cat "$T/r.sum" 2>/dev/null)" ] || rm -rf "$T/maven-status"
echo "$sum" > "$T/r.sum"
