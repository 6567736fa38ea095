#!/bin/sh
# STAND-IN support: makes, fresh on each run, the stand-in server's self-signed certificate for
# files.example, contacts.example, crewpics.example and ft.ual.com (<folder>/server.p12) and a trust store that
# holds it (<folder>/trust.p12), both with the password "standin". Nothing of it is committed.
# Usage: sh stubs/standin/keys.sh <folder>
set -e
d=$1
kt=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
mkdir -p "$d"
rm -f "$d/server.p12" "$d/trust.p12" "$d/standin.cer"
$kt -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 30 -dname CN=files.example \
  -ext SAN=dns:files.example,dns:contacts.example,dns:crewpics.example,dns:ft.ual.com \
  -keystore "$d/server.p12" -storetype PKCS12 -storepass standin
$kt -exportcert -rfc -alias standin -keystore "$d/server.p12" -storepass standin -file "$d/standin.cer"
$kt -importcert -noprompt -alias standin -file "$d/standin.cer" -keystore "$d/trust.p12" -storetype PKCS12 -storepass standin
