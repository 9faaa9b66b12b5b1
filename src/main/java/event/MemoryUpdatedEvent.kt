package event

/** Posted when media were added, changed or removed; the open lists reload. */
class MemoryUpdatedEvent
