#!/bin/bash
# Starts the stand-in server (stubs/, not a real Minecraft server) in server/ with the built
# plug-in jar in server/plugins/; console lines come from standard input. Build first (README.md).
set -e
cd "$(dirname "$0")/.."
mkdir -p server/plugins
cp target/entityguard-*.jar server/plugins/
mvn -B -q -f stubs/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/stubs/target/classpath.txt"
cd server
exec java -cp "../stubs/target/bukkit-standin-1.7.jar:$(cat ../stubs/target/classpath.txt)" standin.Host
