# Unpacks each aar library into the build and makes R and the resource apk with aapt.
set -e
cd target
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d classes && (cd $d && jar xf ../../$a) && (cd classes && jar xf ../$d/classes.jar)
  if [ -d $d/res ]; then
    S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -F res.apk
