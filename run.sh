#!/usr/bin/env bash
# Starts the stand-in server of stubs/, then builds and runs the tests (bash run.sh test) or starts
# the app under Robolectric and prints what is on its screen (bash run.sh start).
set -e
cd "$(dirname "$0")"
mkdir -p target
[ -f target/stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -validity 3650 -dname CN=listings.example \
    -ext SAN=dns:listings.example,dns:packages.example,dns:booking.example -keystore target/stub.p12 -storepass stubpass
echo "127.0.0.1 listings.example packages.example booking.example" > target/hosts
java stubs/Server.java target/stub.p12 stubpass &
trap "kill $!" EXIT
for i in $(seq 60); do (: > /dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 1; done
if [ "$1" = start ]; then
    mvn -q test -Dtest=StartApp
else
    mvn test
fi
