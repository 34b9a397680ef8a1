#!/usr/bin/env bash
# Points the host names the app names at this machine (see ../shared/NOTES.md): the primary AP that
# discovery pings, the set-up device, and the speed-check host. The stand-in answers them all.
for h in primary-ap.example setup-device.example ipv4.ikoula.testdebit.info; do
  grep -qE "^127\.0\.0\.1[[:space:]].*\b$h\b" /etc/hosts || echo "127.0.0.1 $h" >> /etc/hosts
done
