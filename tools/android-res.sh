#!/usr/bin/env bash
# Makes what Gradle's Android plugin would: unpacks the AARs that Maven copied to target/aars
# into target/classes, runs Debian's aapt over the app's and the AARs' res to make every R class
# and target/resources.ap_, writes Robolectric's test_config.properties, and makes the stand-in
# back end's key store and the trust store the app's client uses.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/classes/com/android/tools" "$T/stub"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 can't read three newer forms; these rewrite them to the old ones.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
      -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melvilin.wp_store
PROPS
if [ ! -f "$T/stub/trust.p12" ]; then
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=store-api.example \
    -ext SAN=dns:store-api.example,dns:content-server.example,dns:appserver.example \
    -storetype PKCS12 -keystore "$T/stub/backend.p12" -storepass changeit -keypass changeit
  keytool -exportcert -alias backend -keystore "$T/stub/backend.p12" -storepass changeit -file "$T/stub/backend.cer"
  keytool -importcert -noprompt -alias backend -file "$T/stub/backend.cer" -storetype PKCS12 \
    -keystore "$T/stub/trust.p12" -storepass changeit
fi
